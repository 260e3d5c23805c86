/*
 * Every method is static, takes the scope as its first argument and holds no state of its own. The
 * unit conversions (A–E, o, p, u–z) pass their arguments unchanged to the matching static method
 * of a_2 in the unit package, so their results depend wholly on that code. The property getters
 * a–e ignore the scope and return fixed values: the default shadow color, the Auto compositing
 * strategy, null for the render effect and an unspecified size. The setters f–i do nothing. The
 * second set (j–n and q–t) only calls the first set, so changing one default changes both.
 */
package androidx.compose.ui.graphics;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.DpRect;

// Default implementations of GraphicsLayerScope and Density members.
public abstract class f0_2 {

	public static Rect A(GraphicsLayerScope scope, DpRect rect) {
		Rect result = androidx.compose.ui.unit.a_2.i(scope, rect);
		return result;
	}

	public static long B(GraphicsLayerScope scope, long value) {
		long result = androidx.compose.ui.unit.a_2.j(scope, value);
		return result;
	}

	public static long C(GraphicsLayerScope scope, float value) {
		long result = androidx.compose.ui.unit.a_2.k(scope, value);
		return result;
	}

	public static long D(GraphicsLayerScope scope, float value) {
		long result = androidx.compose.ui.unit.a_2.l(scope, value);
		return result;
	}

	public static long E(GraphicsLayerScope scope, int value) {
		long result = androidx.compose.ui.unit.a_2.m(scope, value);
		return result;
	}

	/**
	 * Gives the same value as e; both read the single default shadow color, so changing that
	 * default affects both getters.
	 */
	public static long a(GraphicsLayerScope scope) {
		long color = GraphicsLayerScopeKt.getDefaultShadowColor();
		return color;
	}

	public static int b(GraphicsLayerScope scope) {
		int strategy = CompositingStrategy.Companion.getAuto__NrFUSI();
		return strategy;
	}

	/**
	 * Null means no render effect by default, and l returns the same null, so callers of either
	 * must handle a missing effect.
	 */
	public static RenderEffect c(GraphicsLayerScope scope) {
		return null;
	}

	public static long d(GraphicsLayerScope scope) {
		long size = Size.Companion.getUnspecified_NH_jbRc();
		return size;
	}

	public static long e(GraphicsLayerScope scope) {
		long color = GraphicsLayerScopeKt.getDefaultShadowColor();
		return color;
	}

	/**
	 * Empty setter: the value is dropped, so later reads through the getters still return their
	 * fixed defaults, and q, which forwards here, drops it too.
	 */
	public static void f(GraphicsLayerScope scope, long value) {
	}

	public static void g(GraphicsLayerScope scope, int value) {
	}

	public static void h(GraphicsLayerScope scope, RenderEffect effect) {
	}

	public static void i(GraphicsLayerScope scope, long value) {
	}

	/**
	 * Only delegates to a, so its result is always the same as a's.
	 */
	public static long j(GraphicsLayerScope scope) {
		long color = a(scope);
		return color;
	}

	public static int k(GraphicsLayerScope scope) {
		int strategy = b(scope);
		return strategy;
	}

	public static RenderEffect l(GraphicsLayerScope scope) {
		RenderEffect effect = c(scope);
		return effect;
	}

	public static long m(GraphicsLayerScope scope) {
		long size = d(scope);
		return size;
	}

	public static long n(GraphicsLayerScope scope) {
		long color = e(scope);
		return color;
	}

	public static int o(GraphicsLayerScope scope, long value) {
		int result = androidx.compose.ui.unit.a_2.a(scope, value);
		return result;
	}

	public static int p(GraphicsLayerScope scope, float value) {
		int result = androidx.compose.ui.unit.a_2.b(scope, value);
		return result;
	}

	public static void q(GraphicsLayerScope scope, long value) {
		f(scope, value);
	}

	public static void r(GraphicsLayerScope scope, int value) {
		g(scope, value);
	}

	public static void s(GraphicsLayerScope scope, RenderEffect effect) {
		h(scope, effect);
	}

	public static void t(GraphicsLayerScope scope, long value) {
		i(scope, value);
	}

	public static float u(GraphicsLayerScope scope, long value) {
		float result = androidx.compose.ui.unit.a_2.c(scope, value);
		return result;
	}

	public static float v(GraphicsLayerScope scope, float value) {
		float result = androidx.compose.ui.unit.a_2.d(scope, value);
		return result;
	}

	public static float w(GraphicsLayerScope scope, int value) {
		float result = androidx.compose.ui.unit.a_2.e(scope, value);
		return result;
	}

	public static long x(GraphicsLayerScope scope, long value) {
		long result = androidx.compose.ui.unit.a_2.f(scope, value);
		return result;
	}

	public static float y(GraphicsLayerScope scope, long value) {
		float result = androidx.compose.ui.unit.a_2.g(scope, value);
		return result;
	}

	public static float z(GraphicsLayerScope scope, float value) {
		float result = androidx.compose.ui.unit.a_2.h(scope, value);
		return result;
	}
}
