package com.bribefen.functionparser;

import java.util.function.DoubleUnaryOperator;

/**
 * Reads an expression in x, such as "4x(1-x)", "e^x" or "sin(x)/2", and evaluates it.
 * <p>
 * It knows + - * / ^ (powers, right to left), parentheses, unary minus, multiplication
 * written without a sign ("4x", "2(x+1)", "x sin(x)"), the constants e and pi, and the
 * functions sin, cos, tan, asin, acos, atan (also arcsin, arccos, arctan), exp, ln, log
 * (natural logarithm, as ln), sqrt and abs. A text it cannot read throws an
 * IllegalArgumentException from the constructor; evaluation itself never throws, and gives
 * NaN or an infinity where the function is not defined.
 */
public class FunctionParser {

    private final String text;
    private int position = 0;
    private boolean usesX = false;
    private final DoubleUnaryOperator function;

    /**
     * Reads the expression.
     *
     * @param expression the text of f(x).
     * @throws IllegalArgumentException if the text is empty or cannot be read.
     */
    public FunctionParser(String expression) {
        // Lower-casing first lets "Sin(X)" and "PI" read as sin(x) and pi. Error messages
        // therefore quote the lower-cased text.
        text = expression.toLowerCase();
        // The text is parsed once, here, into a chain of lambdas, so evalFunc never reads the text
        // again. An empty or blank text fails in parseFactor with "the expression ends too soon".
        function = parseSum();
        skipSpaces();

        // Anything left after a complete sum, such as the ")" in "x)", is rejected rather than
        // ignored.
        if (position < text.length()) {
            throw error("unexpected '" + text.charAt(position) + "'");
        }
    }

    public double evalFunc(double x) {
        return function.applyAsDouble(x);
    }

    /**
     * @return true if the expression does not contain x.
     */
    public boolean isConstant() {
        return !usesX;
    }

    // sum := product (('+' | '-') product)*
    private DoubleUnaryOperator parseSum() {
        DoubleUnaryOperator sum = parseProduct();

        while (true) {
            // Lambdas may only capture effectively final locals, so the current sum is copied
            // before sum is reassigned. Each new term wraps the previous one, which makes "1-2-3"
            // evaluate as (1-2)-3 = -4.
            DoubleUnaryOperator left = sum;

            if (eat('+')) {
                DoubleUnaryOperator right = parseProduct();
                sum = x -> left.applyAsDouble(x) + right.applyAsDouble(x);
            } else if (eat('-')) {
                DoubleUnaryOperator right = parseProduct();
                sum = x -> left.applyAsDouble(x) - right.applyAsDouble(x);
            } else {
                return sum;
            }
        }
    }

    // product := signed (('*' | '/')? signed)*, where no sign means multiplication
    private DoubleUnaryOperator parseProduct() {
        DoubleUnaryOperator product = parseSigned();

        while (true) {
            DoubleUnaryOperator left = product;

            if (eat('*')) {
                DoubleUnaryOperator right = parseSigned();
                product = x -> left.applyAsDouble(x) * right.applyAsDouble(x);
            } else if (eat('/')) {
                DoubleUnaryOperator right = parseSigned();
                product = x -> left.applyAsDouble(x) / right.applyAsDouble(x);
            } else if (startsFactor()) {
                DoubleUnaryOperator right = parsePower();
                product = x -> left.applyAsDouble(x) * right.applyAsDouble(x);
            } else {
                return product;
            }
        }
    }

    // signed := ('-' | '+') signed | power, so that -x^2 is -(x^2)
    private DoubleUnaryOperator parseSigned() {
        if (eat('-')) {
            DoubleUnaryOperator operand = parseSigned();
            return x -> -operand.applyAsDouble(x);
        }

        if (eat('+')) {
            return parseSigned();
        }

        return parsePower();
    }

    // power := factor ('^' signed)?, so that 2^3^2 is 2^(3^2) and 2^-1 is a half
    private DoubleUnaryOperator parsePower() {
        DoubleUnaryOperator base = parseFactor();

        if (eat('^')) {
            DoubleUnaryOperator exponent = parseSigned();
            return x -> Math.pow(base.applyAsDouble(x), exponent.applyAsDouble(x));
        }

        return base;
    }

    // factor := number | name | function '(' sum ')' | '(' sum ')'
    private DoubleUnaryOperator parseFactor() {
        skipSpaces();

        if (eat('(')) {
            DoubleUnaryOperator inner = parseSum();
            expect(')');
            return inner;
        }

        int start = position;

        // A number is a run of digits and dots with no exponent part. "1.2.3" fails as a bad
        // number, and "1e3" reads as 1 times e times 3.
        if (position < text.length() && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
            while (position < text.length() && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
                position++;
            }

            try {
                double value = Double.parseDouble(text.substring(start, position));
                return x -> value;
            } catch (NumberFormatException ex) {
                throw error("bad number '" + text.substring(start, position) + "'");
            }
        }

        while (position < text.length() && Character.isLetter(text.charAt(position))) {
            position++;
        }

        if (start == position) {
            throw error(position < text.length() ? "unexpected '" + text.charAt(position) + "'" : "the expression ends too soon");
        }

        return parseName(start);
    }

    /*
     * A run of letters can be several names written together, such as "xsin" in "2xsin(x)":
     * the longest known name at its start is taken, and the rest is read again as the next factor.
     */
    private DoubleUnaryOperator parseName(int start) {
        String letters = text.substring(start, position);
        // The first name that prefixes the run wins, so a name must come before every name that is
        // a prefix of it: "exp" before "e", "arcsin" and "asin" before "sin". "ex" reads as e
        // times x.
        String[] names = {"arcsin", "arccos", "arctan", "asin", "acos", "atan", "sqrt", "sin", "cos", "tan",
                          "exp", "abs", "log", "ln", "pi", "e", "x"};

        for (String name : names) {
            if (letters.startsWith(name)) {
                // Only the matched name is consumed. The rest of the run is read again as a new
                // factor by the product loop of the caller.
                position = start + name.length();

                switch (name) {
                    case "x":
                        // usesX is set as soon as x is read, so "0*x" still counts as not
                        // constant.
                        usesX = true;
                        return x -> x;

                    case "e":
                        return x -> Math.E;

                    case "pi":
                        return x -> Math.PI;

                    default:
                        return parseFunction(name);
                }
            }
        }

        throw error("unknown name '" + letters + "'");
    }

    private DoubleUnaryOperator parseFunction(String name) {
        skipSpaces();
        // A function name must be followed by "(", so "sinx" and "sin x" are rejected instead of
        // being read as sin(x).
        expect('(');
        DoubleUnaryOperator argument = parseSum();
        expect(')');

        switch (name) {
            case "sin":
                return x -> Math.sin(argument.applyAsDouble(x));

            case "cos":
                return x -> Math.cos(argument.applyAsDouble(x));

            case "tan":
                return x -> Math.tan(argument.applyAsDouble(x));

            case "asin":
            case "arcsin":
                return x -> Math.asin(argument.applyAsDouble(x));

            case "acos":
            case "arccos":
                return x -> Math.acos(argument.applyAsDouble(x));

            case "atan":
            case "arctan":
                return x -> Math.atan(argument.applyAsDouble(x));

            case "exp":
                return x -> Math.exp(argument.applyAsDouble(x));

            case "sqrt":
                return x -> Math.sqrt(argument.applyAsDouble(x));

            case "abs":
                return x -> Math.abs(argument.applyAsDouble(x));

            default:    // ln and log
                return x -> Math.log(argument.applyAsDouble(x));
        }
    }

    private boolean startsFactor() {
        skipSpaces();

        if (position >= text.length()) {
            return false;
        }

        char c = text.charAt(position);
        // Only these characters start an implied factor. A ')', an operator or the end of the text
        // ends the product loop.
        return Character.isLetterOrDigit(c) || c == '.' || c == '(';
    }

    private boolean eat(char c) {
        // Every token check skips spaces first, so spaces may stand between any two tokens. A
        // space inside a number splits it, so "1 2" is 1 times 2.
        skipSpaces();

        if (position < text.length() && text.charAt(position) == c) {
            position++;
            return true;
        }

        return false;
    }

    private void expect(char c) {
        if (!eat(c)) {
            throw error("'" + c + "' expected");
        }
    }

    private void skipSpaces() {
        while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
    }

    private IllegalArgumentException error(String message) {
        // The position is reported 1-based.
        return new IllegalArgumentException(message + " at position " + (position + 1) + " of \"" + text + "\"");
    }
}
