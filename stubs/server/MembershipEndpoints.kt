package stubserver

fun registerMembership(s: StubServer) {
}
