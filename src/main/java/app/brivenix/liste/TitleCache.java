package app.brivenix.liste;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of TitleLoader: value asked -> value shown. get runs on the UI thread and put on the
 * pool threads, so the map is synchronized; it is a HashMap because the key may be null.
 */
public class TitleCache {

    private Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());

    public String get(String id) {
        return cache.get(id);
    }

    public void put(String id, String titolo) {
        // A null title can be stored; get then cannot tell it from a missing entry.
        cache.put(id, titolo);
    }

    public void clear() {
        cache.clear();
    }
}
