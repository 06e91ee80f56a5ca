package com.valvato.checkautodiscernlib.callback;

/**
 * A caller's handle on one recognition (card, VIN) request, handed along with the result to parse;
 * no answer is sent through it yet.
 */
public interface DiscernCallback {
}
