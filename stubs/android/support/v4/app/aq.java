// Stand-in for the support library's obfuscated share intent builder; hands on to
// ShareCompat.IntentBuilder of com.google.android:support-v4.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class aq {
	private final ShareCompat.IntentBuilder builder;

	private aq(Activity activity) {
		builder = ShareCompat.IntentBuilder.from(activity);
	}

	public static aq a(Activity activity) {
		return new aq(activity);
	}

	public aq b(String subject) {
		builder.setSubject(subject);
		return this;
	}

	public aq a(CharSequence text) {
		builder.setText(text);
		return this;
	}

	public aq a(String type) {
		builder.setType(type);
		return this;
	}

	public aq a(Uri stream) {
		builder.setStream(stream);
		return this;
	}

	public Intent a() {
		return builder.getIntent();
	}
}
