package app.extras;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key-value store of extra data; values are looked up by {@link Key}.
 */
public abstract class Extras {

    /**
     * Key for retrieving data from extras.
     */
    public interface Key {
    }

    /**
     * Map of the values associated with this instance.
     */
    private final Map values = new LinkedHashMap<Key, Object>();

    /**
     * Returns the value associated with the given key, or `null` if there is no such value.
     *
     * @param key the key used to retrieve the value.
     * @return The element for the given key or `null` if there is no such value.
     * @see MutableExtras#set
     */
    public abstract Object get(Key key);

    /**
     * Implementation of {@link Extras} with no data.
     */
    public static final class EmptyExtras extends Extras {
        /**
         * This is the only instance, because the constructor is private.
         */
        public static final EmptyExtras INSTANCE = new EmptyExtras();

        private EmptyExtras() {
        }

        @Override
        public Object get(Key key) {
            // Returns null for every key.
            return null;
        }
    }

    /**
     * Map of the values associated with this instance.
     */
    public final Map getValues() {
        // Returns the live map, not a copy, so changes made through it change this instance.
        return values;
    }
}
