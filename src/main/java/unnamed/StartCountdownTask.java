/*
 * Runnable posted by CountdownButton.postStartCountdown that runs the button's fireOnLoad on the
 * UI thread.
 */
package unnamed;

class StartCountdownTask implements Runnable {
    final CountdownButton owner;

    StartCountdownTask(CountdownButton countdownButton) {
        this.owner = countdownButton;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.fireOnLoad();
    }
}
