package verigrammodels

/**
 * The server's answer to a checked document photo. No file of the checkout reads its fields, so it
 * carries none.
 */
class VerificationResponse
