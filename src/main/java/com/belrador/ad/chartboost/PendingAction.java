/*
 * Names which flow a pending Chartboost interstitial event belongs to.
 */
package com.belrador.ad.chartboost;

enum PendingAction {
	none, showInterstitial, exitapp
}
