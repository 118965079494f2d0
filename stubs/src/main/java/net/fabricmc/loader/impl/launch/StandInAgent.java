// Stand-in for a Fabric/Forge launcher's Mixin start-up, as a java agent; written for this mod's tests, not the loaders' code.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.LinkedHashSet;
import java.util.Set;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.ModCandidate;

/** Applies the running loader's mixin configs (fabric.mod.json, or each mods.toml mod's manifest MixinConfigs with -Dstandin.loader=forge) before any game class loads. */
public final class StandInAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/llamalad7/mixinextras/", "com/google/", "net/fabricmc/loader/impl/launch/"};
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    private StandInAgent() {}

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        MixinEnvironment.Side side = ModCandidate.client() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER;
        MixinEnvironment.getDefaultEnvironment().setSide(side);
        Set<String> configs = new LinkedHashSet<>();
        FabricLoader.getInstance().mods().forEach(mod -> configs.addAll(mod.mixinConfigs()));
        configs.forEach(Mixins::addConfiguration);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.transformerFactory().createTransformer();
        MixinExtrasBootstrap.init();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || skipped(name) || TRANSFORMING.get()) return null;
                String className = name.replace('/', '.');
                TRANSFORMING.set(true);
                try {
                    service.loaded.add(className);
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unwoven: stop instead.
                    System.err.println("Mixin failed on " + className + "; stopping the JVM");
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                } finally {
                    TRANSFORMING.set(false);
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return true;
        return false;
    }
}
