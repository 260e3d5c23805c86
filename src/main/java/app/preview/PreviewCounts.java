package app.preview;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class PreviewCounts {

	/**
	 * Returns the number of values provided by the given {@link PreviewParameterProvider}.
	 */
	public static int countValues(PreviewParameterProvider<?> provider) {
		// The sequence is walked once, end to end. An endless sequence makes this call never
		// return.
		Sequence<?> values = provider.getValues();
		return SequencesKt.count(values);
	}

	/**
	 * Gives the same result as countValues.
	 */
	public static int count(PreviewParameterProvider<?> provider) {
		int size = countValues(provider);
		return size;
	}
}
