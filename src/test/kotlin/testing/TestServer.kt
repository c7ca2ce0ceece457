package testing

import stubs.server.StubServer

/** The server stand-in the tests run the app against, on the port the build points the app at. */
object TestServer {
    val server: StubServer by lazy { StubServer.start(System.getProperty("stub.port")!!.toInt()) }
}
