/*
 * Creates thirteen buttons once in the constructor through AppContext.createButton and keeps them
 * in final fields, so each getter returns the same instance on every call. Every button gets the
 * same true and 100 arguments; they differ in the MainConstants id, the ActionKeys action and the
 * icon placement, on top for the ordinal buttons and on the left for the three left-side buttons.
 */
package pl.com.galnolix.paramconfig;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

import unnamed.ExtraComponent;
import unnamed.AppContext;
import unnamed.MenuButtonProvider;
import unnamed.IconPosition;

class MenuButtons implements MenuButtonProvider {

	private final ExtraComponent primaryButton;
	private final ExtraComponent secondaryButton;
	private final ExtraComponent tertiaryButton;
	private final ExtraComponent quaternaryButton;
	private final ExtraComponent quinaryButton;
	private final ExtraComponent senaryButton;
	private final ExtraComponent septenaryButton;
	private final ExtraComponent octonaryButton;
	private final ExtraComponent nonaryButton;
	private final ExtraComponent denaryButton;
	private final ExtraComponent leftButton;
	private final ExtraComponent leftEdgeButton;
	private final ExtraComponent leftAltButton;

	MenuButtons(AppContext context) {
		// Only the primary button is bound to PRIMARY_ACTION; the other ordinal buttons use
		// COMMON_ACTION except the septenary one.
		primaryButton = context.createButton(
				MainConstants.PRIMARY_BUTTON,
				ActionKeys.PRIMARY_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		secondaryButton = context.createButton(
				MainConstants.SECONDARY_BUTTON,
				ActionKeys.COMMON_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		tertiaryButton = context.createButton(
				MainConstants.TERTIARY_BUTTON,
				ActionKeys.COMMON_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		quaternaryButton = context.createButton(
				MainConstants.QUATERNARY_BUTTON,
				ActionKeys.COMMON_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		senaryButton = context.createButton(
				MainConstants.SENARY_BUTTON,
				ActionKeys.COMMON_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		// The septenary button shares EDGE_ACTION with the left edge button instead of using
		// COMMON_ACTION.
		septenaryButton = context.createButton(
				MainConstants.SEPTENARY_BUTTON,
				ActionKeys.EDGE_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		octonaryButton = context.createButton(
				MainConstants.OCTONARY_BUTTON,
				ActionKeys.COMMON_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		nonaryButton = context.createButton(
				MainConstants.NONARY_BUTTON,
				ActionKeys.COMMON_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		denaryButton = context.createButton(
				MainConstants.DENARY_BUTTON,
				ActionKeys.COMMON_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		// Left-side buttons place the icon to the left instead of on top.
		leftButton = context.createButton(
				MainConstants.LEFT_BUTTON,
				ActionKeys.LEFT_ACTION,
				true, 100,
				IconPosition.ICON_ON_LEFT);

		quinaryButton = context.createButton(
				MainConstants.QUINARY_BUTTON,
				ActionKeys.COMMON_ACTION,
				true, 100,
				IconPosition.ICON_ON_TOP);

		// Pairs the left icon placement with EDGE_ACTION, the same action the septenary button
		// uses at the top.
		leftEdgeButton = context.createButton(
				MainConstants.LEFT_EDGE_BUTTON,
				ActionKeys.EDGE_ACTION,
				true, 100,
				IconPosition.ICON_ON_LEFT);

		// Uses the same LEFT_BUTTON id as leftButton but binds LEFT_ALT_ACTION, so the two differ
		// only in their action key.
		leftAltButton = context.createButton(
				MainConstants.LEFT_BUTTON,
				ActionKeys.LEFT_ALT_ACTION,
				true, 100,
				IconPosition.ICON_ON_LEFT);
	}

	@Override
	public ExtraComponent getLeftButton() {
		return leftButton;
	}

	@Override
	public ExtraComponent getPrimaryButton() {
		return primaryButton;
	}

	@Override
	public ExtraComponent getQuaternaryButton() {
		return quaternaryButton;
	}

	@Override
	public ExtraComponent getTertiaryButton() {
		return tertiaryButton;
	}

	@Override
	public ExtraComponent getSeptenaryButton() {
		return septenaryButton;
	}

	@Override
	public ExtraComponent getOctonaryButton() {
		return octonaryButton;
	}

	@Override
	public ExtraComponent getQuinaryButton() {
		return quinaryButton;
	}

	@Override
	public ExtraComponent getSenaryButton() {
		return senaryButton;
	}

	@Override
	public ExtraComponent getSecondaryButton() {
		return secondaryButton;
	}

	@Override
	public ExtraComponent getNonaryButton() {
		return nonaryButton;
	}

	@Override
	public ExtraComponent getLeftAltButton() {
		return leftAltButton;
	}

	@Override
	public ExtraComponent getLeftEdgeButton() {
		return leftEdgeButton;
	}
}
