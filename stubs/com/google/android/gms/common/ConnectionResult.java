// Stand-in for Google Play services: ConnectionResult, handed to onConnectionFailed (the stand-in client never fails).
package com.google.android.gms.common;

public final class ConnectionResult {
}
