package orissa.GroundWidget.LimoPad;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start: runs the app as Android would, under Robolectric, with the stand-in server running.
 * It launches the manifest's launcher activity, follows the activities the app starts while the
 * looper runs, then prints the class and visible texts of the screen shown and, in Robolectric's
 * native graphics mode, saves a PNG of it (target/start.png). Run with:
 * mvn -q test -Dtest=StartApp -Drobolectric.graphicsMode=NATIVE
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest
{
	@Test
	public void start() throws Exception
	{
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);

		Activity shown = launch(launcher);
		for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 5000; )
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			Intent next = nextStarted();
			if (next != null)
			{
				shown = launch(next);
				quietSince = System.currentTimeMillis();
			}
		}

		View root = shown.getWindow().getDecorView();
		System.out.println("Screen: " + shown.getClass().getName());
		printTexts(root);
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE)
		{
			System.out.println("No PNG: drawing the screen needs -Drobolectric.graphicsMode=NATIVE (x86-64 Linux, macOS)");
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/start.png");
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws Exception
	{
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void printTexts(View view)
	{
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
