package tv.elvodex.common.base;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the presenter and model that a screen names as type arguments of its base class
 * ({@code Foo extends BaseActivity<FooPresenter, FooRepository>}).
 */
final class TypeInstances {

    private TypeInstances() {
    }

    /**
     * The {@code index}-th type argument of {@code base} as seen from {@code owner}'s class, created with its
     * no-argument constructor; null when it is abstract, an interface or cannot be created.
     */
    @SuppressWarnings("unchecked")
    static <T> T create(Object owner, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> cls = owner.getClass();
        while (cls != null && cls != base) {
            Type sup = cls.getGenericSuperclass();
            Class<?> raw = sup instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    while (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            }
            cls = raw;
        }
        if (cls == null) {
            return null;
        }
        Type type = bound.get(base.getTypeParameters()[index]);
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (!(type instanceof Class)) {
            return null;
        }
        Class<?> target = (Class<?>) type;
        if (target.isInterface() || Modifier.isAbstract(target.getModifiers())) {
            return null;
        }
        try {
            return (T) target.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
