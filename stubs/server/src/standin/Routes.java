// Stand-in for the app's backend (which can't be had): endpoint file name -> handler.
package standin;

import java.util.Map;
import java.util.TreeMap;

/** The registry that every area class fills in its static register(Routes r). */
public final class Routes {
    private final Map<String, Handler> map = new TreeMap<>();

    /** Registers the handler of an endpoint by its file name (the last path segment, e.g. "get_city_list.php"). */
    public Routes on(String name, Handler h) {
        if (map.containsKey(name)) throw new IllegalStateException("endpoint registered twice: " + name);
        map.put(name, h);
        return this;
    }

    public Handler get(String name) { return map.get(name); }

    public int size() { return map.size(); }
}
