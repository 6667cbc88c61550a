/*
 * Runnable scheduled for the timeout, which calls handleTimeout on the request handler it holds.
 */
package unnamed;

class TimeoutRunnable implements Runnable {
    final SpdyRequestHandler owner;

    TimeoutRunnable(SpdyRequestHandler spdyRequestHandler) {
        owner = spdyRequestHandler;
    }

    @Override
    public void run() {
        owner.handleTimeout();
    }
}
