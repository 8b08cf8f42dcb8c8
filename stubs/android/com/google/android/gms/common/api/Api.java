/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Api (no registry here serves
 * Play services): the handle of an API added to a GoogleApiClient, such as AppIndex.API.
 */
package com.google.android.gms.common.api;

public final class Api {
}
