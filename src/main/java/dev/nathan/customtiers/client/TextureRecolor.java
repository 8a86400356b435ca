package dev.nathan.customtiers.client;

/**
 * Color math for recoloring tier textures toward a target color.
 *
 * <p>Saturated pixels take the target hue while keeping their own brightness;
 * other pixels are shaded from the target color by their luminance, keeping a
 * small part of the source color.</p>
 */
public final class TextureRecolor {
    private TextureRecolor() {
    }

    /**
     * Parse a {@code #RRGGBB} / {@code #AARRGGBB} / {@code #RGB} hex color string
     * into a {@code 0xRRGGBB} int. A null/blank value yields white. In the 8-digit
     * form the leading two digits are dropped.
     */
    public static int parseHex(String hex) {
        if (hex == null || hex.isBlank()) {
            return 0xFFFFFF;
        }
        String h = hex.trim();
        if (h.startsWith("#")) {
            h = h.substring(1);
        }
        if (h.length() == 8) {
            // The last six digits are RRGGBB, e.g. #80FF0000 gives 0xFF0000.
            return (int) Long.parseLong(h.substring(2), 16);
        }
        if (h.length() == 6) {
            return Integer.parseInt(h, 16);
        }
        if (h.length() == 3) {
            int r = Character.digit(h.charAt(0), 16);
            int g = Character.digit(h.charAt(1), 16);
            int b = Character.digit(h.charAt(2), 16);
            // Each digit is doubled, e.g. #F80 gives 0xFF8800.
            return (r << 20) | (r << 16) | (g << 12) | (g << 8) | (b << 4) | b;
        }
        // Lengths other than 3, 6 or 8 are rejected. Non-hex digits in the 6 and 8 forms throw
        // NumberFormatException from the parse.
        throw new IllegalArgumentException("Invalid color '" + hex + "' (expected #RRGGBB)");
    }

    /**
     * Recolor every pixel of {@code pixels} (ARGB, 8 bits/channel) in place toward
     * {@code targetColor}, leaving alpha untouched and skipping fully transparent
     * pixels. {@code start} and {@code count} are not used.
     */
    public static void recolorArgb(int[] pixels, int start, int count, int targetColor) {
        float tR = ((targetColor >> 16) & 0xFF) / 255.0f;
        float tG = ((targetColor >> 8) & 0xFF) / 255.0f;
        float tB = (targetColor & 0xFF) / 255.0f;

        float[] tHsv = rgbToHsv(tR, tG, tB);
        final float satTarget = tHsv[1];
        // A near-gray target has no dependable hue, so every pixel then goes through the luminance
        // shading branch.
        final boolean grayTarget = satTarget < 0.08f;

        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = (p >>> 24) & 0xFF;
            if (a == 0) {
                continue;
            }
            float r = ((p >> 16) & 0xFF) / 255.0f;
            float g = ((p >> 8) & 0xFF) / 255.0f;
            float b = (p & 0xFF) / 255.0f;
            float[] hsv = rgbToHsv(r, g, b);
            // Rec. 709 luma weights.
            float luma = 0.2126f * r + 0.7152f * g + 0.0722f * b;
            float nr, ng, nb;
            // Only clearly saturated, not near-black pixels take the target hue. Grays, whites and
            // darks are shaded instead.
            if (!grayTarget && hsv[1] > 0.12f && hsv[2] > 0.05f) {
                // Blends 35% of the source saturation with 65% of the target's, e.g. 0.4 and 1.0
                // give 0.79.
                float s = Math.min(1f, hsv[1] * 0.35f + satTarget * 0.65f);
                float[] o = hsvToRgb(tHsv[0], s, hsv[2]);
                nr = o[0];
                ng = o[1];
                nb = o[2];
            } else {
                // Luma 0 gives 0.18 and luma 1 gives 1.10, so the brightest pixels clip at the
                // target channel. Luma 0.5 gives about 0.69.
                float v = 0.18f + 0.92f * (float) Math.pow(Math.max(0f, Math.min(1f, luma)), 0.85);
                float tintR = Math.min(1f, tR * v);
                float tintG = Math.min(1f, tG * v);
                float tintB = Math.min(1f, tB * v);
                final float keep = 0.12f;
                // Keeps 12% of the source channel so some original texture detail survives the
                // tint.
                nr = tintR * (1f - keep) + r * keep;
                ng = tintG * (1f - keep) + g * keep;
                nb = tintB * (1f - keep) + b * keep;
            }
            int nrI = clamp255(Math.round(nr * 255f));
            int ngI = clamp255(Math.round(ng * 255f));
            int nbI = clamp255(Math.round(nb * 255f));
            // Alpha is carried over unchanged from the source pixel.
            pixels[i] = (a << 24) | (nrI << 16) | (ngI << 8) | nbI;
        }
    }

    private static int clamp255(int v) {
        return Math.max(0, Math.min(255, v));
    }

    /** RGB -> HSV, each component and hue in {@code [0,1]} (hue 0..1 ~= 0..360deg). */
    static float[] rgbToHsv(float r, float g, float b) {
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h;
        if (d == 0f) {
            h = 0f;
        } else if (max == r) {
            // Negative when b > g; the wrap below moves it back into [0,1).
            h = ((g - b) / d) % 6f;
        } else if (max == g) {
            h = (b - r) / d + 2f;
        } else {
            h = (r - g) / d + 4f;
        }
        h /= 6f;
        if (h < 0f) {
            h += 1f;
        }
        // Black has zero saturation, which also avoids dividing by zero.
        float s = max == 0f ? 0f : d / max;
        return new float[]{h, s, max};
    }

    /** HSV (each in {@code [0,1]}) -> RGB, each in {@code [0,1]}. */
    static float[] hsvToRgb(float h, float s, float v) {
        float c = v * s;
        float x = c * (1f - Math.abs((h * 6f) % 2f - 1f));
        float m = v - c;
        float rr, gg, bb;
        // hh spans [0,6]. Hue 1.0 falls into the last sector, which yields the same color as hue
        // 0.
        float hh = h * 6f;
        if (hh < 1f) {
            rr = c;
            gg = x;
            bb = 0f;
        } else if (hh < 2f) {
            rr = x;
            gg = c;
            bb = 0f;
        } else if (hh < 3f) {
            rr = 0f;
            gg = c;
            bb = x;
        } else if (hh < 4f) {
            rr = 0f;
            gg = x;
            bb = c;
        } else if (hh < 5f) {
            rr = x;
            gg = 0f;
            bb = c;
        } else {
            rr = c;
            gg = 0f;
            bb = x;
        }
        return new float[]{rr + m, gg + m, bb + m};
    }
}
