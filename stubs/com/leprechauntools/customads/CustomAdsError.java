/*
 * Stand-in for the CustomAds library's error, which no registry serves.
 */
package com.leprechauntools.customads;

public class CustomAdsError {
}
