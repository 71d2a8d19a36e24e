/*
 * Holds the same C2D_MESSAGE permission name string under the resources package.
 */
package com.belrofen.PlumberCrack.resources;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.belrofen.PlumberCrack.permission.C2D_MESSAGE";
    }
}
