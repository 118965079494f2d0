package net.evrarex.sao.client;

import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;
import net.minecraft.class_765;

/**
 * A slowly rising, fullbright sprite particle that wanders sideways, fades in and out over
 * its life and fades away as it nears the camera.
 */
public class MenacingParticle extends class_4003 {

    private static final int FADE_IN = 4;
    private static final int FADE_OUT = 10;

    protected MenacingParticle(class_638 level, double x, double y, double z) {
        super(level, x, y, z);
        // Lifetime of 32 ticks; the fade-out below counts down from this.
        this.field_3847 = 32;
        this.field_17867 = 0.24f + field_3840.method_43057() * 0.06f;
        this.field_3844 = 0f;
        this.field_3862 = false;
        this.field_3852 = 0.0;
        this.field_3869 = 0.012;
        this.field_3850 = 0.0;
        // Invisible until the first tick sets the fade.
        this.field_3841 = 0f;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Slow random sideways drift.
        this.method_3069((field_3840.method_43057() - 0.5f) * 0.03f, 0.0,
                (field_3840.method_43057() - 0.5f) * 0.03f);
        if (field_3866 < FADE_IN) {
            // Alpha runs 0, 0.25, 0.5, 0.75 over ages 0–3.
            this.field_3841 = field_3866 / (float) FADE_IN;
        } else {
            // (32 − age) / 10 stays clamped at 1 until age 22, then falls to 0 at age 32; for
            // example, age 27 gives 0.5.
            this.field_3841 = class_3532.method_15363((field_3847 - field_3866) / (float) FADE_OUT, 0f, 1f);
        }
        // Fade to nothing as it comes within reach of the camera.
        double d = Math.sqrt(class_310.method_1551().field_1773.method_19418().method_19326()
                .method_1028(field_3874, field_3854, field_3871));
        // The factor is 0 within 1.5 blocks of the camera and 1 from 2.0 blocks out. It scales the
        // lifetime fade rather than replacing it.
        this.field_3841 *= class_3532.method_15363((float) (d - 1.5) * 2f, 0f, 1f);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public int method_3068(float partialTick) {
        // Packs 240 into both light halves.
        return class_765.field_32767; // full brightness
    }

    public record Provider(class_4002 sprites) implements class_707<class_2400> {
        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                   double x, double y, double z, double dx, double dy, double dz) {
            MenacingParticle p = new MenacingParticle(level, x, y, z);
            p.method_18140(sprites);
            return p;
        }
    }
}
