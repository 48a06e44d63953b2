/*
 * Moves keyboard focus through a grid of actors with directional keys and hands focus to
 * neighbouring grids at the edges. Rows are added one at a time and may differ in length or
 * contain null cells, which moves skip. The cRow/cCol cursor changes in the go* methods;
 * setNextFocus then gives the new cell keyboard focus. At an edge, a move either wraps within the
 * grid or pauses this grid and unpauses the linked neighbour. Only one grid of a linked set is
 * meant to be active, because each switch pauses the sender and unpauses the receiver.
 */
package com.soldevia.mylib.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import unnamed.InputHub;

/** use for input device to navigate UI by left, right, up, down key */

public abstract class ActorInputFocusListener extends InputFocusListener {
	private static final String TAG = "ActorInputFocusListener";
	/**
	 * Neighbour grids that focus switches to when a move leaves this grid on that side.
	 */
	private ActorInputFocusListener bottomInput, topInput, rightInput, leftInput;
	private int cRow, cCol;
	/**
	 * Rows of focusable actors; rows can be ragged and cells can be null.
	 */
	private Actor[][] focusedActors;
	private boolean disable;

	public ActorInputFocusListener(InputHub controller) {super(controller);}

	public void addFocusedActors(Actor... actors) {
		if (focusedActors != null) {
			// Grows by one row, copying each existing row into a fresh array; the new row keeps
			// the caller's array itself.
			Actor[][] temp = new Actor[focusedActors.length + 1][];
			for (int i = 0; i < focusedActors.length; i++) {
				temp[i] = new Actor[focusedActors[i].length];
				System.arraycopy(focusedActors[i], 0, temp[i], 0, temp[i].length);
			}
			focusedActors = temp;
		} else focusedActors = new Actor[1][];

		focusedActors[focusedActors.length - 1] = actors;
		for (Actor actor : actors) {
			// Null cells get no listener and are skipped by every move.
			if (actor != null)
				actor.addListener(this);
		}
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Cells are matched by identity; an actor outside the grid is ignored.
		Actor actor = event.getListenerActor();
		if (actor != null) {
			for (int row = 0; row < focusedActors.length; row++) {
				for (int col = 0; col < focusedActors[row].length; col++) {
					if (actor == focusedActors[row][col]) {
						// Clicking focuses and unpauses this grid before running the cell's
						// action.
						setFocus(row, col);

						execute(focusedActors[row][col].getUserObject());
						return;
					}
				}
			}
		}
	}

	public int getCol() {return cCol;}

	public Actor getLastFocus() {return focusedActors[cRow][cCol];}

	public int getRow() {return cRow;}

	@Override
	public boolean goDown() {
		// Returns true only when the cursor wraps from the last row to row 0, which goRight uses
		// to switch right.
		int temp = cRow + 1;
		if (temp < focusedActors.length
				&& cCol < focusedActors[temp].length) {
			if (focusedActors[temp][cCol] == null) {
				// isRepeatRowNext is true when the last key is not bound to action 5, as when
				// flipRow sends an up key here or goRight wraps into it.
				if (isRepeatRowNext()) {
					while (temp < focusedActors.length) {
						if (focusedActors[temp][cCol] != null) {
							cRow = temp;
							return false;
						}
						temp++;
					}
				} else {
					// With the down key, a null cell makes each lower row be scanned for any
					// actor; with rows [[a,b],[null,c]] at (0,0), row 1 column 0 is null, so the
					// scan stops on c at (1,1).
					while (temp < focusedActors.length) {
						if (focusedActors[temp][cCol] != null) break;

						for (int curCol = 0; curCol < focusedActors[temp].length; curCol++) {
							if (focusedActors[temp][curCol] != null) {
								cRow = temp;
								cCol = curCol;
								return false;
							}
						}
						temp++;
					}
					if (temp < focusedActors.length) {
						cRow = temp;
						return false;
					}
				}
			} else cRow = temp;
		}
		// past the last row: wrap around or hand over to the listener below
		if (temp >= focusedActors.length) {
			if (isRepeatRowNext()) {
				cRow = 0;
				// Clamps the column into row 0 when that row is shorter.
				if (cCol >= focusedActors[cRow].length) cCol = focusedActors[cRow].length - 1;
				return true;
			}
			// Without wrapping, the cursor stays on the last row.
			cRow = focusedActors.length - 1;
			//empty must switch
			if (controller.isAction(5, getLastKey()))
				switchDown();
		}
		return false;
	}

	@Override
	public boolean goLeft() {
		// At column 0, wrapping moves up a row and selects its last non-null cell; a wrap past the
		// top also switches focus to the left grid and moves the cursor to the last row.
		if (cCol - 1 < 0) {
			if (isRepeatColPre()) {
				if (goUp()) {
					switchLeft();
					cRow = focusedActors.length - 1;
				}
				for (int col = focusedActors[cRow].length - 1; col >= 0; col--) {
					if (focusedActors[cRow][col] != null) {
						cCol = col;
						return true;
					}
				}
			} else {
				cCol = 0;
				//empty must switch
				if (controller.isAction(6, getLastKey()))
					switchLeft();
			}
		} else if (cRow < focusedActors.length) {
			if (focusedActors[cRow][cCol - 1] != null) {
				cCol--;
			} else {
				// Scans left past null cells; if none is found and wrapping applies, moves up and
				// lands on the last column, which may be a null cell.
				int temp = cCol - 1;
				while (temp >= 0) {
					if (focusedActors[cRow][temp] != null) {
						cCol = temp;
						return false;
					}
					temp--;
				}
				if (isRepeatColPre()) {
					if (goUp()) {
						switchLeft();
						cRow = focusedActors.length - 1;
					}
					cCol = focusedActors[cRow].length - 1;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean goRight() {
		boolean mustChange = false;
		// At the last column, wrapping resets to column 0 and advances a row via goDown; goDown
		// returning true means it wrapped to the top, so focus goes to the right grid.
		if (cCol + 1 >= focusedActors[cRow].length) {
			if (isRepeatColNext()) {
				cCol = 0;
				mustChange = true;
				if (goDown()) switchRight();
			} else {
				cCol = focusedActors[cRow].length - 1;
				//empty must switch
				if (controller.isAction(7, getLastKey()))
					switchRight();
			}
		} else if (focusedActors[cRow][cCol + 1] != null) {
			cCol++;
		} else {
			int temp = cCol + 1;
			// Scans right past null cells before falling back to wrapping.
			while (temp < focusedActors[cRow].length) {
				if (focusedActors[cRow][temp] != null) {
					cCol = temp;
					return false;
				}
				temp++;
			}
			if (isRepeatColNext()) {
				cCol = 0;
				if (goDown()) switchRight();
				return true;
			}
		}
		return mustChange;
	}

	@Override
	public boolean goUp() {
		if (cRow - 1 < 0) {
			// Wrapping from row 0 jumps to the last row, clamping the column into it.
			if (isRepeatRowPre()) {
				cRow = focusedActors.length - 1;
				if (cCol >= focusedActors[cRow].length) cCol = focusedActors[cRow].length - 1;
				return true;
			}
			cRow = 0;
			//empty must switch
			if (controller.isAction(4, getLastKey()))
				switchUp();
		} else if (cCol < focusedActors[cRow - 1].length) {
			if (focusedActors[cRow - 1][cCol] != null) {
				cRow -= 1;
			} else {
				// With wrapping, only the same column is scanned upward.
				if (isRepeatRowPre()) {
					int temp = cRow - 1;
					while (temp >= 0) {
						if (focusedActors[temp][cCol] != null) {
							cRow = temp;
							return false;
						}
						temp--;
					}
				} else {
					// only the row directly above is searched for any focusable actor
					int temp = cRow - 1;
					for (int curCol = 0; curCol < focusedActors[temp].length; curCol++) {
						if (focusedActors[temp][curCol] != null) {
							cRow = temp;
							cCol = curCol;
							return false;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean isPausing() {
		boolean wasChildFocus = false;
		// A paused grid whose current cell still holds keyboard focus reports itself as not
		// pausing.
		if (super.isPausing() && focusedActors != null
				&& focusedActors[cRow][cCol] != null
				&& focusedActors[cRow][cCol].hasKeyboardFocus())
			wasChildFocus = true;
		return !wasChildFocus
				&& super.isPausing();
	}

	/**
	 * These four report wrapping when the last key is not bound to the direction's own action,
	 * which happens when a flip flag maps the opposite key onto the move.
	 */
	public boolean isRepeatColNext() {return !controller.isAction(7, getLastKey());}

	public boolean isRepeatColPre() {return !controller.isAction(6, getLastKey());}

	public boolean isRepeatRowNext() {return !controller.isAction(5, getLastKey());}

	public boolean isRepeatRowPre() {return !controller.isAction(4, getLastKey());}

	public void reset() {
		// Clears the grid; the next addFocusedActors starts a new one at row 0.
		focusedActors = null;
		cRow = cCol = 0;
	}

	public void setBottomInput(ActorInputFocusListener bottomInput) {
		this.bottomInput = bottomInput;
		// Links both ways, so the neighbour must be non-null.
		bottomInput.topInput = this;
	}

	public void setDisable(boolean disable) {this.disable = disable;}

	public void setFocus(int row, int col) {
		setPosition(row, col);
		setPausing(false);
	}

	public void setKeyboardFocus(Actor actor) {
		if (actor == null) return;
		Stage stage = actor.getStage();
		if (stage != null) stage.setKeyboardFocus(actor);
	}

	public void setLeftInput(ActorInputFocusListener leftInput) {
		this.leftInput = leftInput;
		leftInput.rightInput = this;
	}

	@Override
	public void setNextFocus(int keycode) {
		// Keyboard focus is moved only when the cursor changed and the move did not switch away
		// and pause this grid.
		if (isPausing()) return;
		int previousCol = cCol, previousRow = cRow;
		try {
			if (keycode > 0) checkKeyUp(keycode);
			if (focusedActors != null
					&& !isPausing()) {
				if (previousCol != cCol || previousRow != cRow) {
					setKeyboardFocus(focusedActors[cRow][cCol]);
				}
			}
		} catch (Exception ignored) {
			// Any exception while moving, such as an index past the end of a shorter row, puts the
			// cursor back where it was.
			cCol = previousCol;
			cRow = previousRow;
		}
	}

	@Override
	public void setPausing(boolean pause) {
		super.setPausing(pause);

		// A paused grid whose cell still holds keyboard focus counts as active, so that focus is cleared.
		if (pause) {
			if (!isPausing()) getLastFocus().getStage().setKeyboardFocus(null);
		} else if (focusedActors != null && focusedActors.length > cRow && focusedActors[cRow] != null
				&& focusedActors[cRow].length > cCol)
			setKeyboardFocus(focusedActors[cRow][cCol]);
	}

	public void setPosition(int cRow, int cCol) {
		this.cRow = cRow;
		this.cCol = cCol;
	}

	public void setRightInput(ActorInputFocusListener rightInput) {
		this.rightInput = rightInput;
		rightInput.leftInput = this;
	}

	public void setTopInput(ActorInputFocusListener topInput) {
		this.topInput = topInput;
		topInput.bottomInput = this;
	}

	public void switchDown() {
		// A missing or disabled neighbour leaves this grid active.
		if (bottomInput != null && !bottomInput.disable) {
			setPausing(true);
			bottomInput.setPausing(false);
		}
	}

	public void switchLeft() {
		if (leftInput != null && !leftInput.disable) {
			setPausing(true);
			leftInput.setPausing(false);
		}
	}

	public void switchRight() {
		if (rightInput != null && !rightInput.disable) {
			setPausing(true);
			rightInput.setPausing(false);
		}
	}

	public void switchUp() {
		if (topInput != null && !topInput.disable) {
			setPausing(true);
			topInput.setPausing(false);
		}
	}
}
