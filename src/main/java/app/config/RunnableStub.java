/*
 * A Runnable whose run method returns at once, doing nothing.
 */
package app.config;

public class RunnableStub implements Runnable{
    @Override
    public void run() {

    }
}
