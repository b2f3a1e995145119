package stubserver

fun registerCoach(s: StubServer) {
}
