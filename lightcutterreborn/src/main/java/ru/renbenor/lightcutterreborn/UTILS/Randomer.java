/*
 * Scales Math.random into a random double below a maximum read from config or passed in.
 */
package ru.renbenor.lightcutterreborn.UTILS;

import ru.renbenor.lightcutterreborn.Main;

public class Randomer {

    public static void main(String... args) {
        double max = Main.getInstance().getConfig().getDouble("main-settings.earn-random");
        rnd(max);
    }

    public static double rnd(double max) {
        // For positive max the result lies in [0, max); a max of zero always gives 0.
        return Math.random() * max;
    }
}
