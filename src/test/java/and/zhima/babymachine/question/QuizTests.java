package and.zhima.babymachine.question;

import and.zhima.babymachine.TestSupport;

import stub.server.StubServers;

/** The stand-in servers with a quiz that starts startIn seconds from now and no round running, a logged-in user, and waiting. */
public final class QuizTests {

    private QuizTests() {
    }

    public static void setUp(long startIn) throws Exception {
        StubServers.start();
        StubServers.quiz().setAutoStart(false);
        StubServers.quiz().finish();
        StubServers.api().setQuizStart(System.currentTimeMillis() / 1000 + startIn);
        TestSupport.login();
    }
}
