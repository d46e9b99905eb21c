/*
 * Holds one sparse row of solver coefficients as a singly linked list kept in three parallel
 * arrays and ordered by ascending variable id. head is the first slot, nextIndices links the
 * slots, removed slots are marked -1 in variableIds so they can be reused, and the arrays double
 * in size when no slot is free. addVariable adds to a coefficient, setVariable overwrites it and
 * removeVariable unlinks the entry; each keeps the variable's usageCount and its addToRow or
 * removeFromRow registration in step with membership. Every walk stops at -1 or after size nodes,
 * so a stale link cannot make it loop forever.
 */
package unnamed;

import java.util.Arrays;

/**
 * Lista encadeada, guardada em arrays, de variaveis com seus coeficientes.
 * Coeficientes com modulo abaixo de 0.001 sao tratados como zero.
 */
public final class SolverRow {

    public int[] variableIds;
    public int[] nextIndices;
    /**
     * size counts the linked nodes, not the slots that hold data.
     */
    public int size = 0;
    /**
     * While full is false, tail is the highest slot used so far and tail + 1 is the next fresh
     * slot; once full is true, tail points at the slot freed by the latest removal or at the last
     * slot.
     */
    public int tail = -1;
    public int head = -1;
    public boolean full = false;
    public int capacity = 8;
    public float[] values;
    /**
     * Maps variable ids back to SolverVariable objects through its array.
     */
    public final CanvasState variables;
    public final LinearSystem solver;

    public SolverRow(LinearSystem solver, CanvasState canvasState) {
        this.variableIds = new int[capacity];
        this.nextIndices = new int[capacity];
        this.values = new float[capacity];
        this.solver = solver;
        this.variables = canvasState;
    }

    public final void addVariable(SolverVariable variable, float coefficient, boolean cache) {
        // Coefficients within 0.001 of zero are dropped without touching the list, so adding
        // 0.0005 changes nothing.
        if (coefficient > -0.001F && coefficient < 0.001F) return;
        int idx = head;
        // For an empty list, the entry goes into slot 0 and becomes head.
        if (idx == -1) {
            head = 0;
            values[0] = coefficient;
            variableIds[0] = variable.id;
            nextIndices[0] = -1;
            variable.usageCount++;
            variable.addToRow(solver);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int current = 0;
        int currentTail = -1;
        while (idx != -1 && current < size) {
            // An existing entry is updated in place: 2.0 plus -1.9995 gives 0.0005, which is
            // snapped to 0, so the node is unlinked and the variable's count goes down.
            if (variableIds[idx] == variable.id) {
                float newValue = values[idx] + coefficient;
                if (newValue > -0.001F && newValue < 0.001F) newValue = 0;
                values[idx] = newValue;
                if (newValue == 0) {
                    if (idx == head) {
                        head = nextIndices[idx];
                    } else {
                        nextIndices[currentTail] = nextIndices[idx];
                    }
                    // The solver registration is dropped only when cache is true, but usageCount
                    // goes down either way.
                    if (cache) variable.removeFromRow(solver);
                    if (full) tail = idx;
                    variable.usageCount--;
                    size--;
                }
                return;
            }
            // This tracks the last node with a smaller id, so the new node is linked right after
            // it and the ascending order is kept.
            if (variableIds[idx] < variable.id) {
                currentTail = idx;
            }
            idx = nextIndices[idx];
            current++;
        }
        // The slot is chosen in order: the next fresh slot, or the slot last freed when full, or,
        // if neither is usable but size is below the array length, the first slot marked -1.
        int targetIndex = tail + 1;
        if (full) {
            targetIndex = variableIds[tail] != -1 ? variableIds.length : tail;
        }
        if (targetIndex >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    targetIndex = i;
                    break;
                }
            }
        }
        // When no slot is left, capacity doubles, for example from 8 to 16, and the entry takes
        // slot 8, the first new one.
        if (targetIndex >= variableIds.length) {
            targetIndex = variableIds.length;
            capacity = capacity << 1;
            full = false;
            tail = targetIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[targetIndex] = variable.id;
        values[targetIndex] = coefficient;
        // When no smaller id is in the list, the node becomes the new head.
        if (currentTail != -1) {
            nextIndices[targetIndex] = nextIndices[currentTail];
            nextIndices[currentTail] = targetIndex;
        } else {
            nextIndices[targetIndex] = head;
            head = targetIndex;
        }
        variable.usageCount++;
        variable.addToRow(solver);
        size++;
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Unregisters every listed variable from the solver and empties the list; because tail goes
     * back to -1, fresh slots are handed out from index 0 again.
     */
    public final void clear() {
        int idx = head;
        int current = 0;
        while (idx != -1 && current < size) {
            // Entries whose id maps to null in the variable array are skipped.
            SolverVariable variable = ((SolverVariable[]) variables.array)[variableIds[idx]];
            if (variable != null) {
                variable.removeFromRow(solver);
            }
            idx = nextIndices[idx];
            current++;
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public final String toString() {
        String result = "";
        int idx = head;
        int current = 0;
        while (idx != -1 && current < size) {
            result = result + " -> ";
            result = result + values[idx] + " : ";
            result = result + ((SolverVariable[]) variables.array)[variableIds[idx]];
            idx = nextIndices[idx];
            current++;
        }
        return result;
    }

    /**
     * A variable not in the list reads as 0, the same value a dropped near-zero coefficient would
     * give.
     */
    public final float getVariableValue(SolverVariable variable) {
        int idx = head;
        int current = 0;
        while (idx != -1 && current < size) {
            if (variableIds[idx] == variable.id) {
                return values[idx];
            }
            idx = nextIndices[idx];
            current++;
        }
        return 0;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Both positional getters count along the list in id order, not by array slot, and return null
     * or 0 when i is out of range; each call walks from head.
     */
    public final SolverVariable getVariable(int i) {
        int idx = head;
        int current = 0;
        while (idx != -1 && current < size) {
            if (current == i) {
                return ((SolverVariable[]) variables.array)[variableIds[idx]];
            }
            idx = nextIndices[idx];
            current++;
        }
        return null;
    }

    public final float getValueAt(int i) {
        int idx = head;
        int current = 0;
        while (idx != -1 && current < size) {
            if (current == i) {
                return values[idx];
            }
            idx = nextIndices[idx];
            current++;
        }
        return 0;
    }

    public final void setVariable(SolverVariable variable, float value) {
        // Setting zero removes the entry and its solver registration instead of storing a zero.
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        int idx = head;
        if (idx == -1) {
            head = 0;
            values[0] = value;
            variableIds[0] = variable.id;
            nextIndices[0] = -1;
            variable.usageCount++;
            variable.addToRow(solver);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
        } else {
            int current = 0;
            int currentTail = -1;
            while (idx != -1 && current < size) {
                if (variableIds[idx] == variable.id) {
                    // An existing entry is overwritten without changing usageCount or any links.
                    values[idx] = value;
                    return;
                }
                if (variableIds[idx] < variable.id) {
                    currentTail = idx;
                }
                idx = nextIndices[idx];
                current++;
            }
            int targetIndex = tail + 1;
            if (full) {
                targetIndex = variableIds[tail] != -1 ? variableIds.length : tail;
            }
            if (targetIndex >= variableIds.length && size < variableIds.length) {
                for (int i = 0; i < variableIds.length; i++) {
                    if (variableIds[i] == -1) {
                        targetIndex = i;
                        break;
                    }
                }
            }
            if (targetIndex >= variableIds.length) {
                targetIndex = variableIds.length;
                capacity = capacity << 1;
                full = false;
                tail = targetIndex - 1;
                values = Arrays.copyOf(values, capacity);
                variableIds = Arrays.copyOf(variableIds, capacity);
                nextIndices = Arrays.copyOf(nextIndices, capacity);
            }
            variableIds[targetIndex] = variable.id;
            values[targetIndex] = value;
            if (currentTail != -1) {
                nextIndices[targetIndex] = nextIndices[currentTail];
                nextIndices[currentTail] = targetIndex;
            } else {
                nextIndices[targetIndex] = head;
                head = targetIndex;
            }
            variable.usageCount++;
            variable.addToRow(solver);
            size++;
            if (!full) {
                tail++;
            }
            // Unlike addVariable, this also marks the row full once size reaches the array length.
            if (size >= variableIds.length) {
                full = true;
            }
            if (tail >= variableIds.length) {
                full = true;
                tail = variableIds.length - 1;
            }
        }
    }

    /**
     * Returns the removed coefficient, or 0 when the variable is not in the list.
     */
    public final float removeVariable(SolverVariable variable, boolean cache) {
        int idx = head;
        if (idx != -1) {
            int current = 0;
            int currentTail = -1;
            while (idx != -1 && current < size) {
                if (variableIds[idx] == variable.id) {
                    if (idx == head) {
                        head = nextIndices[idx];
                    } else {
                        nextIndices[currentTail] = nextIndices[idx];
                    }
                    if (cache) variable.removeFromRow(solver);
                    variable.usageCount--;
                    size--;
                    // Marking the slot -1 lets the free-slot scan find it, and when the row is
                    // full the next insert reuses it through tail.
                    variableIds[idx] = -1;
                    if (full) tail = idx;
                    return values[idx];
                }
                // Here currentTail is simply the previous node, which is needed to relink the list
                // around the removed one.
                currentTail = idx;
                idx = nextIndices[idx];
                current++;
            }
        }
        return 0;
    }
}
