package events

/**
 * Posted when the user gives up a QR payment: polling stops and the payment is answered false.
 */
class StopPayEvent
