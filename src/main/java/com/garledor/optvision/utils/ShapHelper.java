/*
 * Fixed point sets stored as flat arrays of x, y pairs, with every coordinate between 4 and 22,
 * inside RANG. SHAPE_CIRCLE holds twelve points placed around the centre at about (13, 13). The
 * two test arrays keep most of those points and add points on the x = y diagonal.
 */
package com.garledor.optvision.utils;

public class ShapHelper {

    public static final float RANG = 25f;

    /**
     * Even indices hold x and odd indices hold y, so 24 floats make 12 points; indices 0 and 1
     * give the point (4, 13).
     */
    public static final float[] SHAPE_CIRCLE = {
            4, 13f,
            6, 8f,
            6, 18f,
            9, 5f,
            9, 21f,
            13, 4f,
            13, 22f,
            17, 5f,
            17, 21f,
            20f, 8f,
            20f, 18f,
            22f, 13f,
    };

    /**
     * 32 floats make 16 points. The circle point (22, 13) is dropped, and five diagonal points
     * from (13, 13) to (20, 20) are added.
     */
    public static final float[] SHAPE_TEST2 = {
            4, 13f,
            6, 8f,
            6, 18f,
            9, 5f,
            9, 21f,
            13, 4f,
            13, 22f,
            17, 5f,
            17, 21f,
            20f, 8f,
            20f, 18f,
            13f, 13f,
            14f, 14f,
            15f, 15f,
            16f, 16f,
            20f, 20f,
    };


    /**
     * 40 floats make 20 points. Here (17, 21) is swapped for (12, 12), and points from (8, 8) to
     * (11, 11) are also added.
     */
    public static final float[] SHAPE_TEST3 = {
            4, 13f,
            6, 8f,
            6, 18f,
            9, 5f,
            9, 21f,
            13, 4f,
            13, 22f,
            17, 5f,
            12f, 12f,
            20f, 8f,
            20f, 18f,
            13f, 13f,
            14f, 14f,
            15f, 15f,
            16f, 16f,
            20f, 20f,
            8f, 8f,
            9f, 9f,
            10f, 10f,
            11f, 11f,
    };

}
