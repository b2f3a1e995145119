package stubserver

fun registerPayment(s: StubServer) {
}
