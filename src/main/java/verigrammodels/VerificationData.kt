package verigrammodels

/**
 * The form part of a Verigram check sent with the document photos. No file of the checkout reads or
 * fills its fields, so it carries none.
 */
class VerificationData
