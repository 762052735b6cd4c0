package com.jaldaro.shivaprofilepicmaker.shivadpmaker.util;

import java.util.ArrayList;

/**
 * The effects' colour matrices, in the 4x5 row-major form ColorMatrix takes: each row gives one of
 * R, G, B, A as weights of the source R, G, B, A plus an offset (0-255).
 */
public class ColorFilters {

    public ArrayList<float[]> getColorMatrices() {
        ArrayList<float[]> matrices = new ArrayList<>();
        // original
        matrices.add(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0});
        // grayscale
        matrices.add(new float[]{
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0, 0, 0, 1, 0});
        // sepia
        matrices.add(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
        // invert
        matrices.add(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        // warm
        matrices.add(new float[]{
                1.2f, 0, 0, 0, 0,
                0, 1.05f, 0, 0, 0,
                0, 0, 0.8f, 0, 0,
                0, 0, 0, 1, 0});
        // cool
        matrices.add(new float[]{
                0.8f, 0, 0, 0, 0,
                0, 1.05f, 0, 0, 0,
                0, 0, 1.2f, 0, 0,
                0, 0, 0, 1, 0});
        // high contrast: 1.5x around mid-grey
        matrices.add(new float[]{
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0});
        // vintage: faded and yellowed
        matrices.add(new float[]{
                0.6f, 0.3f, 0.1f, 0, 30,
                0.2f, 0.7f, 0.1f, 0, 20,
                0.2f, 0.3f, 0.4f, 0, 10,
                0, 0, 0, 1, 0});
        // faded
        matrices.add(new float[]{
                0.8f, 0, 0, 0, 40,
                0, 0.8f, 0, 0, 40,
                0, 0, 0.8f, 0, 40,
                0, 0, 0, 1, 0});
        return matrices;
    }
}
