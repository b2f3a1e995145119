package stubserver

fun registerFreeze(s: StubServer) {
}
