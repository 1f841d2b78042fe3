// Stand-in for Google Play services' ConnectionResult: the outcome of a failed connection.
package com.google.android.gms.common;

/**
 * Empty, unlike the real class, which carries an error code.
 */
public class ConnectionResult
{
}
