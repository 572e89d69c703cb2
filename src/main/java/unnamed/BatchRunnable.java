/*
 * Runs each task's execute in array order, stops at the first PaymentException and keeps it for
 * getFailure, and counts the latch down in finally so a waiting caller is released.
 */
package unnamed;

class BatchRunnable implements Runnable 
{
  private final PrepaidProduct[] tasks2;
  private final CompletionLatch callback;
  private PaymentException failure = null;

  public PaymentException getFailure()
  {
    return failure;
  }

  BatchRunnable( PrepaidProduct[] tasks2, CompletionLatch callback) 
  {
    this.tasks2 = tasks2;
    this.callback = callback;
  }

  public void run() 
  {
    try {
      
      for( PrepaidProduct task2: tasks2 )
        task2.execute();
      
    } catch( PaymentException ex ) {
      
      this.failure = ex;
      
    } finally {
      
      callback.countDown();
      
    }
  }
}
