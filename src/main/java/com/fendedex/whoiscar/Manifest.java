/*
 * Holds one constant permission name string inside a nested permission class.
 */
package com.fendedex.whoiscar;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.fendedex.whoiscar.permission.C2D_MESSAGE";
    }
}
