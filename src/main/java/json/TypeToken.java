package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for Gson: subclass it anonymously, as in
 * {@code new TypeToken<List<LatLng>>() {}.getType()}. Standalone, because Gson 2.10 refuses
 * subclasses of subclasses of its own TypeToken.
 */
public class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        // The anonymous subclass's superclass carries the type argument.
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
