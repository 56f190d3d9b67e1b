/*
 * Exposes the C2D_MESSAGE permission name as a compile-time constant.
 */
package com.garlador.balbadak;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.garlador.balbadak.permission.C2D_MESSAGE";
    }
}
