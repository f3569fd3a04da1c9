/*
 * A daemon thread that sleeps the given number of seconds, then requests a garbage collection; an
 * interrupt only cuts the wait short.
 */
package app.subtitle;

/*
 * 延迟GC
 */
public final class DelayedGc extends Thread
{
	private int delaySeconds = 0;
	
	public DelayedGc(int delaySeconds)
	{
		this.delaySeconds = delaySeconds;
		this.setDaemon(true);
	}
	
	public final void run()
	{
		try
		{
			Thread.sleep(delaySeconds * 1000);
		}
		catch (InterruptedException e)
		{
		}
		
		System.gc();
	}
}
