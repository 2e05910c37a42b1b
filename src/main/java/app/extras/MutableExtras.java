package app.extras;

/**
 * {@link Extras} whose values can be changed after creation.
 */
public final class MutableExtras extends Extras {

    /**
     * Creates a MutableExtras with the given initialExtras being added to it.
     *
     * @param initialExtras the extras to be added to a newly created MutableExtras instance.
     */
    public MutableExtras(Extras initialExtras) {
        // Entries are copied once here, so later changes to initialExtras are not seen. The value
        // objects themselves are shared.
        getValues().putAll(initialExtras.getValues());
    }


    /**
     * Creates an empty MutableExtras.
     */
    public MutableExtras() {
        // EmptyExtras has no entries, so this instance starts empty.
        this(Extras.EmptyExtras.INSTANCE);
    }


    @Override
    public Object get(Key key) {
        return getValues().get(key);
    }

    /**
     * Associates the given value with the given key. If the extra already has a
     * value for key, it is overwritten.
     *
     * @param key the key for identifying the value in {@link Extras}.
     */
    public final void set(Key key, Object value) {
        // A null value is stored, and get then returns null just as it does for an absent key.
        getValues().put(key, value);
    }
}
