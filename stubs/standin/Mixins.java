/*
 * Reads a mixin config and registers each @Inject handler of a class_702 mixin that targets HEAD
 * of method_3056 on class_702.METHOD_3056_HEAD, calling it with the arguments plus the callback.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.class_702;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;

/**
 * The stand-in's part of the mixin system, for the one target the mod has: reads a mixin config,
 * and weaves each handler of its classes that injects at the HEAD of class_702.method_3056 into the
 * stand-in particle manager. Other injections find no target and are skipped, as require = 0 allows.
 */
final class Mixins {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";

    static void weave(String config) throws ReflectiveOperationException, IOException {
        JsonObject json = Launcher.readJson(config);
        String pkg = json.get("package").getAsString();
        for (String side : List.of("mixins", "client")) {
            if (json.has(side)) {
                for (JsonElement name : json.getAsJsonArray(side)) {
                    weaveClass(pkg + "." + name.getAsString());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void weaveClass(String className) throws ReflectiveOperationException, IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = Launcher.resource(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        AnnotationNode mixin = node.invisibleAnnotations == null ? null
                : node.invisibleAnnotations.stream().filter(a -> a.desc.equals(MIXIN)).findFirst().orElse(null);
        if (mixin == null || !((List<Type>) value(mixin, "value")).contains(Type.getType(class_702.class))) {
            return;
        }
        Class<?> type = Class.forName(className);
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Unlike real Mixin, which merges handlers into the target class, this stub builds one
        // mixin instance and invokes handlers on it reflectively.
        Object instance = constructor.newInstance();
        for (Method handler : type.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null || !List.of(inject.method()).contains("method_3056") || !inject.at()[0].value().equals("HEAD")) {
                continue;
            }
            handler.setAccessible(true);
            class_702.METHOD_3056_HEAD.add((arguments, callback) -> {
                Object[] withCallback = Arrays.copyOf(arguments, arguments.length + 1);
                withCallback[arguments.length] = callback;
                try {
                    handler.invoke(instance, withCallback);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                }
            });
        }
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }
}
