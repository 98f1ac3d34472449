/*
 * Stand-in for the Facebook Audience Network's AdError, which no registry serves.
 */
package com.facebook.ads;

public class AdError {
}
