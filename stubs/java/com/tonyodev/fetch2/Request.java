/* Stand-in for the Fetch2 download library (not served): a download request. */
package com.tonyodev.fetch2;

public class Request {
}
