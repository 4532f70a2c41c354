package com.brivavan.game.shoot.google;

/**
 * Base of the Google billing handler GoogleMain; it holds nothing of its own.
 */
public class BillingResult {
}
