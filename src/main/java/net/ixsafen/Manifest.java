/*
 * Exposes the custom C2D_MESSAGE permission name as a constant that code can reference.
 */
package net.ixsafen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.belrofen.PlumberCrack.permission.C2D_MESSAGE";
    }
}
