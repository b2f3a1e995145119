package stubserver

fun registerClients(s: StubServer) {
}
