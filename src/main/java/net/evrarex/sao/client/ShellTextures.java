package net.evrarex.sao.client;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.evrarex.sao.SAO;
import net.evrarex.sao.ger.StandShellEntity;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * Texturas dinámicas del cascarón. Cada textura parte de la del propio Stand en esa
 * skin y se recolorea según el stage y el estilo.
 *
 * <ul>
 *   <li><b>Stages 1-3:</b> grietas con el color del estilo, más cuanto mayor el stage.</li>
 *   <li><b>Stage 4 (hueco):</b> la textura pasa a gris, con grietas oscuras y agujeros.</li>
 *   <li><b>Estilo 6:</b> fuera del stage 4, la textura solo se aclara, sin grietas.</li>
 * </ul>
 *
 * Si el recurso no existe, devuelve la textura base; si falla al hacerla, se registra
 * el error y también se usa la base.
 */
public final class ShellTextures {

    /** Número total de grietas trazadas; cuántas se pintan depende del stage. */
    private static final int CRACKS = 70;
    /**
     * Indexed by min(stage, 3), so stage 0 paints none and stage 3 paints all 70, the same as
     * hollow.
     */
    private static final int[] CRACKS_PER_STAGE = {0, 14, 34, 70};

    /** Por estilo: {color del centro de la grieta, color del borde}. */
    private static final int[][] COLORS = {
        {0xFFF2A8, 0xFFD75A},
        {0xFFD6F2, 0xFF6EC7},
        {0xEAD6FF, 0x9A5CFF},
        {0xFFFFFF, 0xDDE6FF},
        {0xE2FFFF, 0x6FD8FF},
        {0xDAFFD2, 0x4CFF6A},
        {0xFFFFFF, 0xFFF2DC},
    };

    /** Las texturas hechas, por (textura base, stage, style). */
    private static final Map<String, class_2960> MADE = new HashMap<>();

    /**
     * Out-of-range styles, negative included, fall back to style 0.
     */
    public static int[] colors(int style) {
        return COLORS[style >= 0 && style < COLORS.length ? style : 0];
    }

    /** La textura de esa skin del stand: {@code default} a secas, {@code skinN} la N-ésima. */
    public static class_2960 defaultTexture(class_2960 stand, int skin) {
        // For example, skin 2 of stand ns:x gives ns:textures/entity/stands/x/skin2.png.
        return new class_2960(stand.method_12836(),
            "textures/entity/stands/" + stand.method_12832() + "/"
                + (skin == 0 ? "default" : "skin" + skin) + ".png");
    }

    /** La textura de cascarón sobre {@code base} en {@code stage}, con el tinte de
     *  {@code style}. Si {@code base} no existe, se devuelve tal cual. */
    public static class_2960 texture(class_2960 base, int stage, int style) {
        // For example, ns:textures/entity/stands/x/default.png at stage 2, style 1 gives
        // "ns/textures/entity/stands/x/default_2_1".
        String key = base.method_12836() + '/' + base.method_12832().replace(".png", "")
            + '_' + stage + '_' + style;
        class_2960 made = MADE.get(key);
        if (made != null) return made;
        // Anything outside a–z, 0–9, '/', '.', '_' and '-' becomes '_', uppercase included, so the
        // path stays a valid identifier.
        class_2960 location = SAO.id("dynamic/shell/"
            + key.replaceAll("[^a-z0-9/._-]", "_"));
        try {
            Optional<class_3298> asset = class_310.method_1551().method_1478().method_14486(base);
            // This returns before caching, so a missing base is looked up again on every call.
            if (asset.isEmpty()) return base; // no hay textura que recolorear
            class_1011 image;
            try (InputStream in = asset.get().method_14482()) {
                image = class_1011.method_4309(in);
            }
            // Style 6 only lightens below stage 4; hollow style 6 is painted like the others.
            if (style == StandShellEntity.STYLE_LIGHTEN && stage != StandShellEntity.HOLLOW) lighten(image, stage);
            else paint(image, stage, colors(style));
            class_310.method_1551().method_1531()
                .method_4616(location, new class_1043(image));
        } catch (Exception e) {
            SAO.LOGGER.error("No se pudo hacer la textura del cascaron de {}", base, e);
            location = base; // se usa la textura sin tintar
        }
        // A failed build is cached as the base itself, so it is not retried.
        MADE.put(key, location);
        return location;
    }

    /** Aclara la textura según el stage (hasta el 3), sin marcar grietas. */
    private static void lighten(class_1011 img, int stage) {
        // For example, stage 1 gives k 0.18 and stage 3 gives 0.54, so red 100 at stage 3 becomes
        // 100 + 155·0.54 = 183.
        float k = 0.18F * Math.min(stage, 3);
        for (int y = 0; y < img.method_4323(); y++) {
            for (int x = 0; x < img.method_4307(); x++) {
                int c = img.method_4315(x, y);
                // Transparent pixels are skipped, so the silhouette never changes.
                int a = c >>> 24;
                if (a == 0) continue;
                // Pixels are ABGR: red is in the low byte, alpha in the high byte.
                int r = c & 0xFF, g = c >> 8 & 0xFF, b = c >> 16 & 0xFF;
                // Mezcla hacia un blanco levemente cálido.
                int nr = (int) (r + (255 - r) * k);
                int ng = (int) (g + (245 - g) * k);
                int nb = (int) (b + (235 - b) * k);
                img.method_4305(x, y, abgr(a, nb, ng, nr));
            }
        }
    }

    /** Pinta las grietas con los colores del estilo; en el stage 4 pasa la textura a gris,
     *  con grietas oscuras y agujeros. */
    private static void paint(class_1011 img, int stage, int[] colors) {
        int w = img.method_4307(), h = img.method_4323();
        boolean hollow = stage == StandShellEntity.HOLLOW;
        if (hollow) {
            // La propia textura convertida a gris oscuro levemente azulado.
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = img.method_4315(x, y);
                    int a = c >>> 24;
                    if (a == 0) continue;
                    int r = c & 0xFF, g = c >> 8 & 0xFF, b = c >> 16 & 0xFF;
                    int lum = (int) (0.3 * r + 0.59 * g + 0.11 * b);
                    // lum 0 to 255 maps to gray 40 to 154.
                    int gray = 40 + lum * 45 / 100;
                    img.method_4305(x, y, abgr(a, gray + 8, gray + 3, gray - 4));
                }
            }
        }
        int core = rgbToAbgr(colors[0]);
        int rim = rgbToAbgr(colors[1]);
        // Semilla fija: las grietas caen en el mismo sitio en cada stage y solo se suman.
        Random random = new Random(1987L);
        // The loop below always runs all CRACKS and draws every random number even for cracks it
        // skips. This keeps positions fixed, so each stage's cracks are a superset of the previous
        // stage's, and the holes land in the same places too.
        int cracks = hollow ? CRACKS : CRACKS_PER_STAGE[Math.min(stage, 3)];
        for (int i = 0; i < CRACKS; i++) {
            int x = random.nextInt(w), y = random.nextInt(h);
            int steps = 5 + random.nextInt(9);
            int dx = random.nextInt(3) - 1, dy = random.nextBoolean() ? 1 : -1;
            for (int s = 0; s < steps; s++) {
                // inside() also requires an opaque pixel, so cracks and rims never fill
                // transparent areas.
                if (i < cracks && inside(img, x, y)) {
                    if (hollow) {
                        // Grieta oscura sobre el gris.
                        img.method_4305(x, y, abgr(255, 26, 30, 34));
                    } else {
                        img.method_4305(x, y, core);
                        if (inside(img, x + 1, y)) img.method_4305(x + 1, y, rim);
                    }
                }
                if (random.nextInt(3) == 0) dx = random.nextInt(3) - 1;
                // floorMod wraps the walk across the image edges instead of stopping it.
                x = Math.floorMod(x + dx, w);
                y = Math.floorMod(y + dy, h);
            }
        }
        if (hollow) {
            // Agujeros redondos: píxeles que pasan a ser transparentes.
            for (int i = 0; i < 26; i++) {
                // Holes come after the cracks and cut through them. The radius is 1 to 3, and each
                // cleared pixel becomes fully transparent.
                int cx = random.nextInt(w);
                int cy = random.nextInt(h);
                int r = 1 + random.nextInt(3);
                for (int y = cy - r; y <= cy + r; y++) {
                    for (int x = cx - r; x <= cx + r; x++) {
                        if (inside(img, x, y)
                            && (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                            img.method_4305(x, y, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opaque pixels only; a pixel already cleared by a hole counts as outside.
     */
    private static boolean inside(class_1011 img, int x, int y) {
        return x >= 0 && y >= 0 && x < img.method_4307() && y < img.method_4323()
            && (img.method_4315(x, y) >>> 24) != 0;
    }

    /**
     * For example, 0xFFD75A becomes 0xFF5AD7FF.
     */
    private static int rgbToAbgr(int rgb) {
        return abgr(255, rgb & 0xFF, rgb >> 8 & 0xFF, rgb >> 16 & 0xFF);
    }

    private static int abgr(int a, int b, int g, int r) {
        // The clamp keeps values such as gray + 8 from spilling into the next channel.
        return (a << 24) | (clamp(b) << 16) | (clamp(g) << 8) | clamp(r);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private ShellTextures() {}
}
