/* Stand-in for AndEngine's update handler list (AndEngine is not served). */
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> {
    public UpdateHandlerList(int capacity) {
        super(capacity);
    }
}
