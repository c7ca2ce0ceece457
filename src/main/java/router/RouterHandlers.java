/*
 * Holds one shared RouterTaskHandler, created with a null argument when the class loads.
 */
package router;

import com.huawei.location.router.RouterTaskHandler;

public abstract class RouterHandlers {
    public static final RouterTaskHandler router = new RouterTaskHandler(null);
}
