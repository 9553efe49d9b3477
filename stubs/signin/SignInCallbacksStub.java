// Stand-in for Play services' sign-in callbacks binder stub (ISignInCallbacks.Stub), as a marker
// that a StubBinder subclass implements.
package signin;

public interface SignInCallbacksStub {
}
