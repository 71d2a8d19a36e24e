/*
 * Holds this package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.belrofen.PlumberCrack;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.belrofen.PlumberCrack.permission.C2D_MESSAGE";
    }
}
