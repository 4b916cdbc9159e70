/* Stand-in for the Fetch2 download library (not served): the order queued downloads start in. */
package com.tonyodev.fetch2;

public enum PrioritySort {
    ASC
}
